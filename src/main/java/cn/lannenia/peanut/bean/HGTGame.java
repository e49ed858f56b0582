package cn.lannenia.peanut.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The run of a turtle-soup game: start and end in ms since the epoch (null while unknown).
 */
public class HGTGame {
    private Long startTime;
    private Long endTime;
    /**
     * The game (TurtleGameInfoBean.game_id) and its soup (turtle_id) this run belongs to; the game
     * goes by "gid" in the room's queue (a run without it is no run: TurtleGameController).
     */
    @SerializedName("gid")
    private long gameId;
    private long turtleId;
    /** The host (seat 0) of the run and the other seated players. */
    private Long hostId;
    private ArrayList<Long> players;
    /** 0 not begun, 1 answering, 2 answer shown. */
    private int status;
    /** Indices of the clues made public. */
    private ArrayList<Integer> clues;
    /** When the run last changed, ms since the epoch. */
    private Long updateTime;

    public long getGameId() { return gameId; }
    public void setGameId(long gameId) { this.gameId = gameId; }
    public long getTurtleId() { return turtleId; }
    public void setTurtleId(long turtleId) { this.turtleId = turtleId; }
    public Long getHostId() { return hostId; }
    public void setHostId(Long hostId) { this.hostId = hostId; }
    public ArrayList<Long> getPlayers() { return players; }
    public void setPlayers(ArrayList<Long> players) { this.players = players; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public ArrayList<Integer> getClues() { return clues; }
    public void setClues(ArrayList<Integer> clues) { this.clues = clues; }
    public Long getUpdateTime() { return updateTime; }
    public void setUpdateTime(Long updateTime) { this.updateTime = updateTime; }

    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }
}
