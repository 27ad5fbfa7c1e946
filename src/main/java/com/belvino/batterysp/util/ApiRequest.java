package com.belvino.batterysp.util;

/**
 * A prize of the lucky draw and the reward rule behind it: its type (102 coins, 104 phone part, 101 draw again
 * ...), its id (the part size code 2001-2004), its icons, its name and description, and the style of its reward
 * dialog (1001 sign-in, 1003 draw). The grid marks the selected cell.
 */
public class ApiRequest implements ViewTypeItem {
    private int type;
    private final int id;
    private final int icon;
    private final int selectedIcon;
    private String name;
    private String description;
    private int style;
    private boolean selected;

    public ApiRequest(int type, int id, String name, int style) {
        this(type, id, -1, -1, name, style);
    }

    public ApiRequest(int type, int id, int icon, String name, int style) {
        this(type, id, icon, icon, name, style);
    }

    public ApiRequest(int type, int id, int icon, int selectedIcon, String name, int style) {
        this.type = type;
        this.id = id;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.name = name;
        this.description = name;
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public int getIcon() {
        return selected ? selectedIcon : icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getDesc() {
        return description;
    }

    public String getRewardDesc() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return style;
    }
}
