// Stand-in for the app's backend server: the contract paths (app.dialog.ContractService), with the
// contracts between users in memory.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths:
 * <ul>
 * <li>POST api/auth/contract (contract_id, direction): the offered user answers an offer: true
 * creates the contract, false turns it down</li>
 * <li>PUT api/auth/contract (contract_id, action, ...): LEVEL_UP (step): a party of a created
 * contract asks to raise its level; CONFIRM (confirm): the asking party confirms or withdraws its
 * ask; REPLY (accept): the other party accepts a confirmed ask (the level rises) or refuses it;
 * EDIT (type): a party edits how the contract shows on its own wall: 0/2 makes it the wall's
 * default or not, 3/4 hides or shows its level (is_hide), 5/6 hides or shows its level badge
 * (is_level_hide)</li>
 * <li>GET api/auth/contract (uid): the contract wall of uid: its created contracts (relations, the
 * default first), the places of the wall still free (empty_position) and the places that can still
 * be unlocked (unlock_position)</li>
 * <li>PUT api/auth/contract/positions (uid): the signed-in user unlocks one more place of its own
 * wall</li>
 * </ul>
 * A wall has START_POSITIONS places; up to MAX_POSITIONS can be unlocked.
 * Offers are made by the server when a user gives a contract gift: {@link #offer}.
 */
public final class ContractPaths implements PathGroup {

    public enum Status { OFFERED, CREATED, REFUSED }

    /** One contract between two users. */
    public static final class Contract {
        public final long id;
        public final long fromUid;
        public final long toUid;
        public Status status = Status.OFFERED;
        public int level = 1;
        /** The party that asked for a level-up (0: no ask), the step, and whether it confirmed. */
        public long askedBy;
        public int askedStep;
        public boolean askConfirmed;
        /** When it was created (ms); the parties whose wall shows it as default, hides its level, hides its badge. */
        public long createdAt;
        public final Set<Long> defaultFor = new HashSet<>();
        public final Set<Long> levelHiddenFor = new HashSet<>();
        public final Set<Long> badgeHiddenFor = new HashSet<>();

        Contract(long id, long fromUid, long toUid) {
            this.id = id;
            this.fromUid = fromUid;
            this.toUid = toUid;
        }

        boolean isParty(long uid) {
            return uid == fromUid || uid == toUid;
        }

        void dropAsk() {
            askedBy = 0;
            askedStep = 0;
            askConfirmed = false;
        }
    }

    public static final int START_POSITIONS = 3;
    public static final int MAX_POSITIONS = 6;
    public static final int MAX_LEVEL = 5;

    private final Map<Long, Contract> contracts = new HashMap<>();
    /** The places of each user's wall, once more than START_POSITIONS were unlocked. */
    private final Map<Long, Integer> positions = new HashMap<>();
    private final BackendState state;
    private long nextId = 1;

    public ContractPaths(BackendState state) {
        this.state = state;
    }

    public synchronized int positions(long uid) {
        return positions.getOrDefault(uid, START_POSITIONS);
    }

    /** fromUid offers toUid a contract; its id. */
    public synchronized long offer(long fromUid, long toUid) {
        Contract contract = new Contract(nextId++, fromUid, toUid);
        contracts.put(contract.id, contract);
        return contract.id;
    }

    public synchronized Contract contract(long id) {
        return contracts.get(id);
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if ("api/auth/contract/positions".equals(call.path)) {
            return unlock(call);
        }
        if (!"api/auth/contract".equals(call.path)) {
            return null;
        }
        if ("GET".equals(call.method)) {
            return wall(call.longParam("uid", call.uid));
        }
        Contract contract = contracts.get(call.longParam("contract_id", -1));
        if (contract == null) {
            throw new BackendState.Rejection(1404, "约定不存在");
        }
        if (call.isPost()) {
            if (contract.toUid != call.uid) {
                throw new BackendState.Rejection(1403, "这不是给你的约定");
            }
            if (contract.status != Status.OFFERED) {
                throw new BackendState.Rejection(1409, "约定已处理");
            }
            contract.status = Boolean.parseBoolean(call.required("direction")) ? Status.CREATED : Status.REFUSED;
            contract.createdAt = System.currentTimeMillis();
            return JsonNull.INSTANCE;
        }
        if (!"PUT".equals(call.method)) {
            throw new BackendState.Rejection(405, "POST or PUT only");
        }
        if (!contract.isParty(call.uid) || contract.status != Status.CREATED) {
            throw new BackendState.Rejection(1403, "没有可升级的约定");
        }
        String action = call.required("action");
        switch (action) {
            case "EDIT":
                edit(contract, call.uid, (int) call.longParam("type", -1));
                return JsonNull.INSTANCE;
            case "LEVEL_UP": {
                long step = call.longParam("step", 0);
                if (step <= 0) {
                    throw new BackendState.Rejection(1001, "step must be positive");
                }
                if (contract.askedBy != 0) {
                    throw new BackendState.Rejection(1409, "升级请求已在处理中");
                }
                contract.askedBy = call.uid;
                contract.askedStep = (int) step;
                return JsonNull.INSTANCE;
            }
            case "CONFIRM":
                if (contract.askedBy != call.uid) {
                    throw new BackendState.Rejection(1403, "没有你的升级请求");
                }
                if (Boolean.parseBoolean(call.required("confirm"))) {
                    contract.askConfirmed = true;
                } else {
                    contract.dropAsk();
                }
                return JsonNull.INSTANCE;
            case "REPLY":
                if (contract.askedBy == 0 || contract.askedBy == call.uid || !contract.askConfirmed) {
                    throw new BackendState.Rejection(1403, "没有待回复的升级请求");
                }
                if (Boolean.parseBoolean(call.required("accept"))) {
                    contract.level += contract.askedStep;
                }
                contract.dropAsk();
                contract.level = Math.min(contract.level, MAX_LEVEL);
                return JsonNull.INSTANCE;
            default:
                throw new BackendState.Rejection(1001, "unknown action: " + action);
        }
    }

    private void edit(Contract contract, long owner, int type) {
        switch (type) {
            case 0:
                for (Contract other : contracts.values()) {
                    other.defaultFor.remove(owner);
                }
                contract.defaultFor.add(owner);
                break;
            case 2:
                contract.defaultFor.remove(owner);
                break;
            case 3:
            case 4:
                toggle(contract.levelHiddenFor, owner, type == 3);
                break;
            case 5:
            case 6:
                toggle(contract.badgeHiddenFor, owner, type == 5);
                break;
            default:
                throw new BackendState.Rejection(1001, "unknown edit: " + type);
        }
    }

    private static void toggle(Set<Long> set, long uid, boolean add) {
        if (add) {
            set.add(uid);
        } else {
            set.remove(uid);
        }
    }

    private JsonElement unlock(BackendServer.Call call) {
        if (!"PUT".equals(call.method)) {
            throw new BackendState.Rejection(405, "PUT only");
        }
        if (call.longParam("uid", -1) != call.uid) {
            throw new BackendState.Rejection(1403, "只能解锁自己的约定位");
        }
        int now = positions(call.uid);
        if (now >= MAX_POSITIONS) {
            throw new BackendState.Rejection(1409, "没有可解锁的约定位了");
        }
        positions.put(call.uid, now + 1);
        return JsonNull.INSTANCE;
    }

    /** The contract wall of owner, as GET api/auth/contract answers it (also the profile's contract_info). */
    public synchronized JsonObject wall(long owner) {
        List<Contract> shown = new ArrayList<>();
        for (Contract contract : contracts.values()) {
            if (contract.status == Status.CREATED && contract.isParty(owner)) {
                shown.add(contract);
            }
        }
        shown.sort((a, b) -> a.defaultFor.contains(owner) != b.defaultFor.contains(owner)
                ? (a.defaultFor.contains(owner) ? -1 : 1) : Long.compare(a.id, b.id));
        JsonArray relations = new JsonArray();
        for (Contract contract : shown) {
            long other = contract.fromUid == owner ? contract.toUid : contract.fromUid;
            JsonObject user = state.userInfo(other);
            JsonObject item = new JsonObject();
            item.addProperty("id", contract.id);
            item.addProperty("type", 0);
            item.addProperty("uid", other);
            item.add("nick_name", user.get("nick_name"));
            item.add("avatar", user.get("avatar"));
            item.addProperty("create_time", contract.createdAt);
            item.addProperty("is_default", contract.defaultFor.contains(owner) ? 1 : 0);
            item.addProperty("is_hide", contract.levelHiddenFor.contains(owner) ? 1 : 0);
            item.addProperty("is_level_hide", contract.badgeHiddenFor.contains(owner) ? 1 : 0);
            JsonObject level = new JsonObject();
            boolean full = contract.level >= MAX_LEVEL;
            level.addProperty("level", contract.level);
            level.addProperty("name", "Lv." + contract.level);
            level.addProperty("current", contract.level);
            level.addProperty("next_level", full ? 0 : MAX_LEVEL);
            level.addProperty("full_level_txt", full ? "已满级" : "");
            item.add("level", level);
            relations.add(item);
        }
        JsonObject wall = new JsonObject();
        wall.add("relations", relations);
        wall.addProperty("empty_position", Math.max(0, positions(owner) - shown.size()));
        wall.addProperty("unlock_position", MAX_POSITIONS - positions(owner));
        return wall;
    }
}
