/*
 * Empty, concrete implementation of the framework's BuildConfigProvider interface, adding no
 * members.
 */
package ru.ixvivex.flugersale.base.di;

import ru.ixvivex.framework.di.BuildConfigProvider;

public class AppBuildConfigProvider implements BuildConfigProvider {
}
