/*
 * Android service that runs the synchronization worker and relays its progress over an Otto bus.
 * onCreate registers with the bus, resets the shared static status fields to idle (300), and
 * either reloads settings when the work zone changed or starts SynchronizationWorker on a new
 * thread. Each SyncStatusCode event updates currentStatus or taskStatus, holds syncLock while
 * taskStatus is not 300, and re-posts the code as an IntegerEvent on the main thread; code -1
 * stops the service. onDestroy stops the worker, then waits until syncLock is released before
 * unregistering.
 */
package ru.ixvivex.flugersale.base.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.IntegerEvent;

/**
 * Сервис синхронизации
 */
public final class SynchronizationService extends Service {

  /**
   * Менеджер событий приложения
   */
  public static Bus bus;
  /**
   * Текущее состояние задачи
   */
  public static int currentStatus;
  /**
   * Текущий статус задачи
   */
  public static int taskStatus;
  /**
   * Описание текущей задачи
   */
  public static String statusText;
  /**
   * Ключ cинхронизации
   */
  public volatile ReentrantLock syncLock;
  /**
   * Фоновый процесс синхронизации
   */
  public SynchronizationWorker worker;

  /**
   * Обработка изменения состояния задачи, переданной в обработчик
   *
   * @param status состояние задачи
   */
  @Subscribe
  public void onSynchronizationStatusChanged(SyncStatusCode status) {
    final int value;
    value = status.statusCode;
    // Code -1 only stops the service; it is neither stored nor forwarded.
    if (value == -1) {
      stopSelf();
    } else {
      // проверяем является ли очередное сообщение от синхронизации
      if (value == 1 || value == 0) {
        currentStatus = value;
      } else {
        taskStatus = value;
      }
      if (taskStatus != 300) {
        // The isLocked check keeps lock() from blocking when another thread already holds the
        // lock.
        if (!syncLock.isLocked()) {
          syncLock.lock();
        }
      } else {
        if (syncLock.isLocked()) {
          try {
            // ReentrantLock throws IllegalMonitorStateException when the current thread is not the
            // holder, and that is swallowed here.
            syncLock.unlock();
          } catch (Exception e) {
            // не удалось разблокировать
          }
        }
      }

      // передаём статус в главном потоке
      (new Handler(getMainLooper())).post(new Runnable() {
        @Override
        public void run() {
          bus.post(new IntegerEvent(value));
        }
      });
    }
  }

  /**
   * Обработка изменения состояния задачи, переданной в обработчик
   *
   * @param status задачи
   */
  @Subscribe
  public void onSynchronizationTaskChanged(SyncStatus status) {
    statusText = status.message;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; the service is controlled only through start and stop.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    bus = EventBus.getBus();
    bus.register(this);
    currentStatus = 300;
    taskStatus = 300;
    statusText = App.instance.getString(R.string.synchronization_status_idle);
    syncLock = new ReentrantLock();
    worker = SynchronizationWorker.getInstance();

    // When the zone changed, the worker is not started by this call.
    if (WorkDataAgent.isZoneChanged()) {
      AppSettings.reloadSettings();
    } else {
      (new Thread(worker)).start();
    }
  }

  @Override
  public void onDestroy() {
    currentStatus = 0;
    taskStatus = 300;
    statusText = App.instance.getString(R.string.synchronization_status_idle);
    worker.stop();

    // Code 0 is posted to the worker bus before the worker is unregistered from it.
    if (SynchronizationWorker.bus != null) {
      SynchronizationWorker.bus.post(new SyncStatusCode(0));
      try {
        SynchronizationWorker.bus.unregister(worker);
      } catch (Exception e) {
        // не удалось отключить
      }
    }
    SynchronizationWorker.instance = null;

    // The method polls every 5 seconds until syncLock is free, so it does not return while a task
    // status other than 300 holds the lock.
    while (syncLock.isLocked()) {
      try {
        TimeUnit.MILLISECONDS.sleep(5000);
      } catch (InterruptedException e) {
        // не удалось выйти из состояния ожидания
      }
    }

    // The service stays registered during the wait, so status events can still arrive and release
    // the lock.
    bus.unregister(this);

    if (!syncLock.isLocked()) {
      super.onDestroy();
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_NOT_STICKY means the system does not recreate the service after killing it.
    return Service.START_NOT_STICKY;
  }
}
