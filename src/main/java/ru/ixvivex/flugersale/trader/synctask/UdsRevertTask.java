/*
 * Sends one payment-revert request to the server for the stored identifier and reports the outcome
 * only through events on the Otto bus. The response body is parsed as JSON: a body without
 * "errorCode" carries the new id, and a body with one is mapped to a user message. Parsing or
 * network failures are logged and turn the result into false. Every other path, including unknown
 * error codes, ends with true.
 */
package ru.ixvivex.flugersale.trader.synctask;

import com.squareup.otto.Bus;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskBase;

/**
 * Задание на отмену платежа
 */

public class UdsRevertTask extends SynchronizationTaskBase {

    /**
     * Идентификатор платежа
     */
    public final int revertId;

    /**
     * Конструктор {@link UdsRevertTask}
     */
    public UdsRevertTask(int revertId) {
        this.revertId = revertId;
    }

    /**
     * Выполняет основной блок задания на отмену платежа
     *
     * @return Результат операции
     */
    @Override
    public boolean execute(WebServiceManager server, Bus bus) {
        // When the shared worker flag is set, the task reports success without contacting the
        // server, so an aborted sync skips it instead of failing.
        if (SynchronizationWorker.aborted) return true;
        bus.post(new SyncStatus(statusMessage));
        bus.post(new FSEvent(10));
        try {
            // The whole body is read into a string before parsing; an IOException here, or a body
            // that is not a JSON object, goes to the catch block below.
            JSONObject answer = new JSONObject(server.revertPurchase(revertId).body().string());
            if (!answer.has("errorCode")) {
                int id = answer.getInt("id");
                bus.post(new FSEvent(1000015, id));
            } else {
            /* Обработка ошибок */
                String errorString = answer.getString("errorCode");
                // Only the three listed codes post a message; any other code falls through
                // silently and still reaches the closing event below.
                switch (errorString) {
                    case "forbidden":
                        bus.post(new FSEvent(2, "\u0414\u043e\u0441\u0442\u0443\u043f \u043a \u0441\u0435\u0440\u0432\u0438\u0441\u0443 \u0437\u0430\u043f\u0440\u0435\u0449\u0435\u043d"));
                        break;
                    case "badRequest":
                        bus.post(new FSEvent(2, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f \u0444\u043e\u0440\u043c\u044b"));
                        break;
                    case "notFound":
                        bus.post(new FSEvent(2, "\u0414\u0430\u043d\u043d\u044b\u0435 \u043f\u043e \u0443\u043a\u0430\u0437\u0430\u043d\u043d\u043e\u043c\u0443 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044e \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u044b"));
                }
            }
            // Posted on both branches, so a success emits this event code twice: first with the
            // id, then without it.
            bus.post(new FSEvent(1000015));
            return true;
        } catch (IOException | OutOfMemoryError | JSONException e) {
            Logger.getInstance().writeLog(new LogItem(e));
            bus.post(new FSEvent(2, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0440\u0430\u0437\u0431\u043e\u0440\u0430 \u043e\u0442\u0432\u0435\u0442\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0430"));
            return false;
        }
    }

    @Override
    public boolean canReplace(SynchronizationTaskBase previousTask) {
        // The task always reports that it cannot replace an earlier queued task.
        return false;
    }

    @Override
    public void onActiveChanged(boolean isActive) { }

    @Override
    public void onFinished() { }

}
