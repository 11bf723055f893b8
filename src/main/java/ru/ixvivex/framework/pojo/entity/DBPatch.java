package ru.ixvivex.framework.pojo.entity;

import java.util.ArrayList;

/**
 * Обновление базы данных
 * <p/>
 * Список выражений для обновления базы данных.
 */
public class DBPatch {
	/**
	 * A raw list of update statements for the database.
	 */
	public ArrayList statements;
}
