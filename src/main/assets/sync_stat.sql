CREATE TABLE sync_stat (last_sync_date INTEGER, last_sync_duration INTEGER, server_ts INTEGER);
CREATE TABLE traffic ("date" INTEGER PRIMARY KEY, day_volume INTEGER);
