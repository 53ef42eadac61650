package com.torlanex.ibabyforteacher.model.entity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A class in the baby picker. Its babies watch it (ticking the class ticks them all), and it
 * watches its babies (it is ticked while all of them are).
 */
public class Group extends Observable implements Observer {

    private String name;
    private boolean checked;
    private List<BabyMessage> babyMessageList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<BabyMessage> getBabyMessageList() {
        return babyMessageList;
    }

    public void setBabyMessageList(List<BabyMessage> babyMessageList) {
        this.babyMessageList = babyMessageList;
    }

    // Toggles the class and passes the new state to its babies
    public void changeChecked() {
        checked = !checked;
        setChanged();
        notifyObservers(checked);
    }

    // A baby changed: the class is ticked when all its babies are
    @Override
    public void update(Observable o, Object arg) {
        boolean all = babyMessageList != null && !babyMessageList.isEmpty();
        if (babyMessageList != null) {
            for (BabyMessage baby : babyMessageList) {
                if (!baby.isChecked()) {
                    all = false;
                    break;
                }
            }
        }
        checked = all;
    }
}
