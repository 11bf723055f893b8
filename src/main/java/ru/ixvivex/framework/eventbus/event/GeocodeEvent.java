package ru.ixvivex.framework.eventbus.event;

import org.json.JSONObject;

/**
 * Состояние обратного геокодирования: 1 - ожидание координат, 2 - запрос адреса, 0 - готово
 * (с координатами или ответом сервиса), -1 - координаты не получены, -2 - ошибка запроса.
 */
public final class GeocodeEvent {
    public int state;
    public double latitude;
    public double longitude;
    public JSONObject result;

    /**
     * The no-argument constructor leaves state 0, which means done. All fields stay public and
     * mutable.
     */
    public GeocodeEvent() {
    }

    public GeocodeEvent(int state) {
        this.state = state;
    }
}
