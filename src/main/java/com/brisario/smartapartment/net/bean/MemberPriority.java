/*
 * One permission as listed by the server. setHas is the only setter, so a list can mark choices in
 * place; the chosen pids are then joined into priority strings.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 成员权限: pid is the code that priority strings hold (e.g. "01"), has marks it chosen in the list.
 */
public class MemberPriority {

    public String pid;
    public String pname;
    public boolean has;

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }
}
