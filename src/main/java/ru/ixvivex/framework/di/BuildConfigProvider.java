package ru.ixvivex.framework.di;

/**
 * Источник параметров сборки приложения; фрагменты с фото получают его от приложения.
 */
public interface BuildConfigProvider {
}
