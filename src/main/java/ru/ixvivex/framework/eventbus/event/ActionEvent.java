package ru.ixvivex.framework.eventbus.event;

/**
 * Событие действия пользователя (например, 1 - нажата кнопка «Назад», 2 - подтверждение выхода).
 */
public final class ActionEvent {
    public final int action;
    public final int data;

    /**
     * When only the action is given, data defaults to 0.
     */
    public ActionEvent(int action) {
        this(action, 0);
    }

    public ActionEvent(int action, int data) {
        this.action = action;
        this.data = data;
    }
}
