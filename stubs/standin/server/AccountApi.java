package standin.server;

/**
 * Server stand-in: the account endpoints (log in, register, SMS codes, password, profile).
 */
public class AccountApi {

    public static void register(ApiServer server) {
    }
}
