/*
 * Immutable value for one format row; CustomAdapter compares id with renamephotos.typ_formatu to
 * mark the chosen format, and writes id back on a tap.
 */
package cz.zalrazo.renamephotos;

/**
 * One row of the format list: the format number (typ_formatu), its icon, title and description.
 */
public final class MojeObjekty {
    public final int id;
    public final int icon;
    public final String title;
    public final String description;

    public MojeObjekty(int id, int icon, String title, String description) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }
}
