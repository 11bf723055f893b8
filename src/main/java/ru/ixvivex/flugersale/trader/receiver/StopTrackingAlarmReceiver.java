package ru.ixvivex.flugersale.trader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;

import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.GPSEvent;

/** Получение сигнала об остановке отслеживания GPS */
public final class StopTrackingAlarmReceiver extends BroadcastReceiver {

  /** Информационная шина для передачи данных между активностями и сервисами */
  public static Bus bus;

  /** Конструктор класса-наследника */
  public StopTrackingAlarmReceiver() {
    // The bus is held in a static field, so every new receiver instance overwrites the one shared
    // by all instances.
    bus = EventBus.getBus();
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    bus.register(this);
    // Registration and unregistration bracket a single post, so this receiver is on the bus only
    // while the stop event is posted.
    bus.post(new GPSEvent(1));
    bus.unregister(this);
  }
}
