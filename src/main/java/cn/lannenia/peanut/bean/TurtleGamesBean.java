package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * One page of the turtle-soup stock a host picks a game from, with the label rows it is filtered
 * by (difficulty, classification, attribute).
 */
public class TurtleGamesBean {
    private List<TypeLabelBean> degrees;
    private List<TypeLabelBean> classifications;
    private List<TypeLabelBean> attributes;
    private List<ContentBean> content;
    private boolean has_next;

    public List<TypeLabelBean> getDegrees() { return degrees; }
    public List<TypeLabelBean> getClassifications() { return classifications; }
    public List<TypeLabelBean> getAttributes() { return attributes; }
    public List<ContentBean> getContent() { return content; }
    public boolean isHas_next() { return has_next; }

    /** One soup: its title, score, labels and puzzle; select is the list's own pick. */
    public static class ContentBean {
        private int id;
        private String name;
        private double score;
        private List<String> labels;
        private String conundrum;
        private transient boolean select;

        public int getId() { return id; }
        public String getName() { return name; }
        public double getScore() { return score; }
        public List<String> getLabels() { return labels; }
        public String getConundrum() { return conundrum; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
