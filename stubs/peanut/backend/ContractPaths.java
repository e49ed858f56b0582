// Stand-in for the app's backend server: the contract paths (app.dialog.ContractService), with the
// contracts between users in memory.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Paths:
 * <ul>
 * <li>POST api/auth/contract (contract_id, direction): the offered user answers an offer: true
 * creates the contract, false turns it down</li>
 * <li>PUT api/auth/contract (contract_id, action, ...): LEVEL_UP (step): a party of a created
 * contract asks to raise its level; CONFIRM (confirm): the asking party confirms or withdraws its
 * ask; REPLY (accept): the other party accepts a confirmed ask (the level rises) or refuses it</li>
 * </ul>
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

    private final Map<Long, Contract> contracts = new HashMap<>();
    private long nextId = 1;

    public ContractPaths(BackendState state) {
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
        if (!"api/auth/contract".equals(call.path)) {
            return null;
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
                return JsonNull.INSTANCE;
            default:
                throw new BackendState.Rejection(1001, "unknown action: " + action);
        }
    }
}
