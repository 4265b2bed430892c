package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server stand-in's state, kept in memory while it runs: the accounts (by phone), and one table per
 * kind of record that an area of the API keeps (apartments, devices, orders, ...).
 */
public class Store {

    /** An account. password is what the app sends (CryptoUtil.encrypt of the typed text). */
    public static class User {
        public String mid;
        public String maccount;
        public String mphone;
        public String memail;
        public String mnickname;
        public String mappheadimgurl;
        public transient String password;
        public transient String token;

        /** Whether account names this account: its account number, phone or email. */
        public boolean named(String account) {
            return !account.isEmpty() && (account.equals(maccount) || account.equals(mphone) || account.equals(memail));
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** SMS codes sent, by phone number. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, Map<String, ?>> tables = new LinkedHashMap<>();
    private long nextId = 1000;

    public String nextId() {
        return String.valueOf(++nextId);
    }

    /** The table of one kind of record, by id; made empty on first use. */
    @SuppressWarnings("unchecked")
    public <T> Map<String, T> table(String name) {
        Map<String, ?> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<String, T>();
            tables.put(name, table);
        }
        return (Map<String, T>) table;
    }

    public User user(String account) {
        return account == null ? null : users.get(account);
    }

    /** The registered account with this account number, phone or email, or null. */
    public User findUser(String account) {
        for (User user : users.values()) {
            if (user.named(account)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public String newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }
}
