CREATE TABLE msg_access (recipient_user_role_id INTEGER, sender_user_role_id INTEGER);
CREATE TABLE msg_message_users (is_unsent INTEGER, is_viewed INTEGER, message_id INTEGER, recipient_user_id INTEGER, sender_user_id INTEGER);
CREATE TABLE msg_messages (content TEXT, created_at INTEGER, id INTEGER PRIMARY KEY, is_unsent INTEGER);
CREATE TABLE msg_user_roles (color TEXT, id INTEGER PRIMARY KEY, "name" TEXT);
CREATE TABLE msg_users (id INTEGER PRIMARY KEY, "name" TEXT, photo_base64 INTEGER, role_id INTEGER);
