package ru.ixvivex.flugersale.base.network;

/**
 * Empty base type with no members.
 */
public abstract class DataArchiveBase {
}
