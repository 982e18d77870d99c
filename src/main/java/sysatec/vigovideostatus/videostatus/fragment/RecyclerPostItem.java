/*
 * Holds one post's text, set by the constructor and read or replaced through the getter and
 * setter.
 */
package sysatec.vigovideostatus.videostatus.fragment;

public class RecyclerPostItem {
    private String postContent;

    public RecyclerPostItem(String string) {
        this.setPostContent(string);
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }
}
