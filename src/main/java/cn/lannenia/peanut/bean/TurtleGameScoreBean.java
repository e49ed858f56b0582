package cn.lannenia.peanut.bean;

/**
 * The answer to a game score: the reward text the scorer gets (null for none).
 */
public class TurtleGameScoreBean {
    private String reward;

    public String getReward() { return reward; }
    public void setReward(String reward) { this.reward = reward; }
}
