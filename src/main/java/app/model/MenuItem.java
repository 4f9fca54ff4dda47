package app.model;

/** One entry of the TV side menu (AppUtils.populateMenu, MenuAdapter). */
public class MenuItem {
    public String id;
    public String title;
    public int icon;

    public MenuItem(String id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}
