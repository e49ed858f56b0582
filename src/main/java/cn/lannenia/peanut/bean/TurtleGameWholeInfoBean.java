package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * A finished turtle-soup game as the score dialog shows it: the game, its run and the players.
 */
public class TurtleGameWholeInfoBean {
    private TurtleGameInfoBean turtleGameInfoBean;
    private HGTGame hgtGame;
    private List<LantaRenStaffInfo> list;

    public TurtleGameInfoBean getTurtleGameInfoBean() { return turtleGameInfoBean; }
    public void setTurtleGameInfoBean(TurtleGameInfoBean turtleGameInfoBean) { this.turtleGameInfoBean = turtleGameInfoBean; }
    public HGTGame getHgtGame() { return hgtGame; }
    public void setHgtGame(HGTGame hgtGame) { this.hgtGame = hgtGame; }
    public List<LantaRenStaffInfo> getList() { return list; }
    public void setList(List<LantaRenStaffInfo> list) { this.list = list; }
}
