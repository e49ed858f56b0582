package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * One turtle-soup game of a room: its puzzle (conundrum), the answer and the clues given.
 */
public class TurtleGameInfoBean {
    private long game_id;
    /** The soup of the stock that the game plays. */
    private long turtle_id;

    public long getTurtle_id() { return turtle_id; }
    public void setTurtle_id(long turtle_id) { this.turtle_id = turtle_id; }
    private String name;
    private String conundrum;
    private String answer;
    private List<String> clues;

    public long getGame_id() { return game_id; }
    public void setGame_id(long game_id) { this.game_id = game_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getConundrum() { return conundrum; }
    public void setConundrum(String conundrum) { this.conundrum = conundrum; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public List<String> getClues() { return clues; }
    public void setClues(List<String> clues) { this.clues = clues; }
}
