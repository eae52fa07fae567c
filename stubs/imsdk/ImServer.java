/*
 * Stand-in for the IM and push SDKs behind the app's chat clients and its push client, which can't be
 * had: one plain sign-in and messaging service in this process. A client connects with a receiver,
 * signs in with a token, joins rooms, and is handed what a run or test sends: a message to a room
 * reaches each signed-in client in that room, a message to an account each client signed in as it.
 * Any token that is not empty signs in; without an account name the token's holder is the account.
 */
package imsdk;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer {
    public static final int OK = 0;
    public static final int NOT_SIGNED_IN = 1;
    public static final int TOKEN_INCORRECT = 4;

    /** Gets each message sent to its client: the room or sender, the message type and the text. */
    public interface Receiver {
        void onMessage(String sessionId, int type, String content);
    }

    private static final ImServer INSTANCE = new ImServer();

    private final List<Connection> connections = new CopyOnWriteArrayList<>();

    public static ImServer get() {
        return INSTANCE;
    }

    public Connection connect(Receiver receiver) {
        Connection connection = new Connection(receiver);
        connections.add(connection);
        return connection;
    }

    /** Hands the message to each signed-in client in the room; returns how many it reached. */
    public int sendToRoom(String roomId, int type, String content) {
        int reached = 0;
        for (Connection c : connections) {
            if (c.account != null && c.rooms.contains(roomId)) {
                c.receiver.onMessage(roomId, type, content);
                reached++;
            }
        }
        return reached;
    }

    /** Hands the message from the sender to each client signed in as the account; returns how many. */
    public int sendToAccount(String account, String sender, int type, String content) {
        int reached = 0;
        for (Connection c : connections) {
            if (account.equals(c.account)) {
                c.receiver.onMessage(sender, type, content);
                reached++;
            }
        }
        return reached;
    }

    public static final class Connection {
        private final Receiver receiver;
        private final Set<String> rooms = ConcurrentHashMap.newKeySet();
        private volatile String account;

        private Connection(Receiver receiver) {
            this.receiver = receiver;
        }

        /** Signs in as the account, or as the token's holder when no account is given. */
        public int login(String account, String token) {
            if (token == null || token.isEmpty()) {
                return TOKEN_INCORRECT;
            }
            this.account = account != null ? account : token;
            return OK;
        }

        /** The account signed in, null while signed out. */
        public String getAccount() {
            return account;
        }

        public int join(String roomId) {
            if (account == null) {
                return NOT_SIGNED_IN;
            }
            rooms.add(roomId);
            return OK;
        }

        /** Signs out and leaves every room. */
        public void logout() {
            account = null;
            rooms.clear();
        }
    }
}
