package ru.ixvivex.flugersale.trader.orm.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.trader.orm.entity.TaskStatus;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Интерфейс доступа к базе данных для статусов заданий.
 */
public final class TaskStatusDao extends BaseDaoImpl<TaskStatus, Integer> {

    public TaskStatusDao(ConnectionSource connectionSource, Class<TaskStatus> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Параметры отбора статусов.
     *
     * @return список DefaultSpinnerItem со статусами заданий для использования в фильтрациях Spinner.
     */
    public List<DefaultSpinnerItem> getStatusList() {
        // Returns an empty list if the table is empty, and a partial list if reading fails
        // partway; it never throws.
        List<DefaultSpinnerItem> result = new ArrayList<>();
        try {
            QueryBuilder<TaskStatus, Integer> qb = queryBuilder();
            // Sorted by name so the spinner shows statuses alphabetically rather than by id.
            qb.orderBy("name", true);
            List<TaskStatus> taskStatuses = this.query(qb.prepare());
            if (taskStatuses != null && !taskStatuses.isEmpty()) {
                for (TaskStatus taskStatus : taskStatuses)
                    result.add(new DefaultSpinnerItem(taskStatus.getId(), taskStatus.getName()));
            }
        } catch (Exception e) {
            // при ошибке возвращаем уже собранные статусы
        }
        return result;
    }
}
