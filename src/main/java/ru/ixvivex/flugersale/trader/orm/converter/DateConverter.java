/*
 * Stores java.util.Date fields as a long column of whole seconds and turns them back into Date
 * objects on read.
 */
package ru.ixvivex.flugersale.trader.orm.converter;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.LongType;

import java.util.Date;

import ru.ixvivex.framework.helper.DateHelper;

/**
 * Конвертер для дат.
 */
public final class DateConverter extends LongType {

	private static final DateConverter singleton = new DateConverter();

	public DateConverter() {
		super(SqlType.LONG, new Class[]{Date.class});
	}

	public static DateConverter getSingleton() {
		return singleton;
	}

	@Override
	public Object javaToSqlArg(final FieldType fieldType, final Object javaObject) {
		Object result = javaObject;
		// Values that are not a Date, including null, pass through unchanged.
		if (javaObject instanceof Date) {
			result = (long) DateHelper.toSeconds((Date) javaObject);
		}
		return result;
	}

	@Override
	public Object sqlArgToJava(final FieldType fieldType, final Object sqlArg, final int columnPos) {
		Date result = null;
		if (sqlArg instanceof Long) {
			// The column is read as seconds, so a stored 1234 becomes a Date 1,234,000 ms after
			// the epoch; a value that is not a Long, including null, yields null.
			result = new Date((Long) sqlArg * 1000);
		}
		return result;
	}

}
