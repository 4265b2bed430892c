/*
 * One selectable entry. PopupHelper hands the tapped bean back to its select listener, which reads
 * id and name.
 */
package com.brisario.smartapartment.net.bean;

/**
 * One entry of a selection popup: the id of what it stands for ("" for all) and its name.
 */
public class PopRvItemBean {
    public String id;
    public String name;

    public PopRvItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
