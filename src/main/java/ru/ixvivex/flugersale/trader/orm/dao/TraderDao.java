/*
 * Looks up a trader row by its zone_id column through OrmLite.
 */
package ru.ixvivex.flugersale.trader.orm.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.ixvivex.flugersale.trader.orm.entity.Trader;

/**
 * Интерфейс доступа к базе данных для торговцев.
 */
public final class TraderDao extends BaseDaoImpl<Trader, Integer> {

    public TraderDao(ConnectionSource connectionSource, Class<Trader> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public Trader getTraderByZoneId(int zoneId) throws SQLException {
        QueryBuilder<Trader, Integer> qb = queryBuilder();
        Where<Trader, Integer> where = qb.where();
        where.eq("zone_id", zoneId);
        // With no ordering set, the first matching row the database returns is used when several
        // share the zone id, and null is returned when none match.
        return this.queryForFirst(qb.prepare());
    }
}
