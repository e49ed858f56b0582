package cn.lannenia.peanut.bean;

/**
 * The run of a turtle-soup game: start and end in ms since the epoch (null while unknown).
 */
public class HGTGame {
    private Long startTime;
    private Long endTime;

    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }
}
