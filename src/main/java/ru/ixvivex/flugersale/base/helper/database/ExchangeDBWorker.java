/*
 * Drives the exchange data providers as a group: each operation walks a fixed list of provider
 * classes, makes a fresh instance of each and calls reset, flush, export or getVersion on it.
 * packUnsentData merges every provider's export into one JSON document and writes it to a
 * time-stamped file in the app's UnsentData folder, keeping that file in lastUnsentFile. The state
 * field records which operation is running and returns to idle when that operation ends normally.
 * The single instance and its provider list are built in Holder when getInstance is first called.
 */
package ru.ixvivex.flugersale.base.helper.database;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.exchange.LogDataProvider;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.exchange.ContractorDataProvider;
import ru.ixvivex.flugersale.trader.exchange.MessageDataProvider;
import ru.ixvivex.flugersale.trader.exchange.RouteSheetDataProvider;
import ru.ixvivex.flugersale.trader.exchange.TaskDataProvider;
import ru.ixvivex.flugersale.trader.exchange.TrackDataProvider;
import ru.ixvivex.flugersale.trader.exchange.TradePointNotVisitedDataProvider;
import ru.ixvivex.flugersale.trader.exchange.VisitDataProvider;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.JSONHelper;

/**
 * Класс для работы с таблицами БД обмена. Позволяет сохранить
 * неотправленные изменения в файл.
 */
public final class ExchangeDBWorker {
    /**
     * Values for state, naming the operation in progress.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_REFRESH = 1;
    static final int STATE_PACK = 2;
    static final int STATE_RESET = 3;
    /**
     * Cleared by clearAllData and syncData and set by packUnsentData when it writes a file; a pack
     * with an empty body leaves the earlier value.
     */
    public File lastUnsentFile;
    public int state;
    /**
     * Filled by Holder; its order is the order in which providers are reset, flushed and exported.
     */
    public LinkedList dataProviders;

    public ExchangeDBWorker() {
    }

    /**
     * The JVM runs Holder's static block once, on this first access.
     */
    public static ExchangeDBWorker getInstance() {
        return Holder.instance;
    }

    /**
     * An exception from one provider is logged and ends the loop, so providers later in the list
     * are not reset.
     */
    public final void clearAllData() {
        state = STATE_RESET;

        lastUnsentFile = null;
        Collection<Class<? extends ExchangeDataProviderBase>> providers = dataProviders;
        if (providers != null && !providers.isEmpty()) {
            try {
                for (Class<? extends ExchangeDataProviderBase> dataProvider : providers) {
                    dataProvider.newInstance().reset();
                }
            } catch (Exception ex) {
                Logger.getInstance().writeLog(new LogItem(ex));
            }
        }
        state = STATE_IDLE;
    }

    /**
     * Returns false on the first exception, which is logged, and true otherwise, including when
     * there are no providers.
     */
    public final boolean syncData() {
        state = STATE_REFRESH;

        lastUnsentFile = null;
        Collection<Class<? extends ExchangeDataProviderBase>> providers = dataProviders;
        if (providers != null && !providers.isEmpty()) {
            try {
                for (Class<? extends ExchangeDataProviderBase> dataProvider : providers) {
                    dataProvider.newInstance().flush();
                }
            } catch (Exception ex) {
                Logger.getInstance().writeLog(new LogItem(ex));
                return false;
            }
        }
        state = STATE_IDLE;

        return true;
    }

    /**
     * Returns true when there is nothing to write or the file was written, false when the storage
     * folder is missing, writing fails or any step throws.
     */
    public final boolean packUnsentData() {
        state = STATE_PACK;

        boolean res = true;
        JSONObject unsentDocument = new JSONObject();
        Collection<Class<? extends ExchangeDataProviderBase>> providers = dataProviders;
        if (providers != null && !providers.isEmpty()) {
            try {
                unsentDocument.put("api", 1);
                unsentDocument.put("device_id", Device.getDeviceId(App.instance));
                unsentDocument.put("session_id", App.getCurrentUser().getSessionId());
                unsentDocument.put("user_id", App.getCurrentUser().getId());
                unsentDocument.put("zone_id", App.getCurrentUser().getZoneId());

                JSONObject tables = new JSONObject();
                for (Class<? extends ExchangeDataProviderBase> dataProvider : providers) {
                    ExchangeDataProviderBase provider = dataProvider.newInstance();
                    // A pending provider adds each top-level key of its exported state, so a key
                    // repeated by a later provider replaces the earlier value; any other provider
                    // adds its record array under its table name.
                    if (provider.isPending()) {
                        JSONObject state = provider.exportState();
                        if (state != null) {
                            Iterator keys = state.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                tables.put(key, state.get(key));
                            }
                        }
                    } else {
                        JSONArray records = provider.exportRecords();
                        if (records != null) {
                            tables.put(provider.getTableName(), records);
                        }
                    }
                }
                unsentDocument.put("body", tables);

                // No file is written when no provider added anything, and the result stays true.
                if (tables.length() > 0) {
                    final File dir = AppPathsHelper.getAppStorageDir("UnsentData");
                    if (dir != null) {
                        String name = DateHelper.fileStampFormat.format(new Date()) + ".json";
                        lastUnsentFile = new File(dir, name);
                        res = JSONHelper.writeJson(unsentDocument, lastUnsentFile);
                    } else {
                        res = false;
                    }
                }
            } catch (Exception ex) {
                Logger.getInstance().writeLog(new LogItem(ex));
                res = false;
            }
        }
        state = STATE_IDLE;

        return res;
    }

    /**
     * Sums getVersion over a new instance of every provider; if one throws, the sum reached so far
     * is returned after logging.
     */
    public final int countPendingRecords() {
        int res = 0;
        Collection<Class<? extends ExchangeDataProviderBase>> providers = dataProviders;
        if (providers != null && !providers.isEmpty()) {
            try {
                for (Class<? extends ExchangeDataProviderBase> provider : providers) {
                    res += provider.newInstance().getVersion();
                }
            } catch (Exception ex) {
                Logger.getInstance().writeLog(new LogItem(ex));
            }
        }

        return res;
    }

/**
 * Builds the single worker with a fixed list of eight provider classes and marks it idle.
 */
public static class Holder {

        public static final ExchangeDBWorker instance;

        static {
            instance = new ExchangeDBWorker();
            LinkedList<Class<? extends ExchangeDataProviderBase>> providers = new LinkedList<>();
            providers.add(VisitDataProvider.class);
            providers.add(ContractorDataProvider.class);
            providers.add(TradePointNotVisitedDataProvider.class);
            providers.add(LogDataProvider.class);
            providers.add(TrackDataProvider.class);
            providers.add(TaskDataProvider.class);
            providers.add(RouteSheetDataProvider.class);
            providers.add(MessageDataProvider.class);
            instance.dataProviders = providers;
            instance.state = STATE_IDLE;
        }
    }

}
