package app.viewability.session;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.tradplus.adsession.FriendlyObstructionPurpose;

import viewref.ViewRef;

/**
 * 保存有关友好障碍视图的信息
 */
public class FriendlyObstructionInfo {

    public final ViewRef viewWrapper;
    public final String viewClassName;
    public final FriendlyObstructionPurpose purpose;
    public final String description;

    /**
     * Instantiates a new Friendly obstruction info.
     *
     * @param view        是 friendly obstruction 的视图对象
     * @param purpose     视图作为 friendly obstruction 的目的
     * @param description 信息
     */
    public FriendlyObstructionInfo(View view, FriendlyObstructionPurpose purpose, @Nullable String description) {
        // The view goes into a ViewRef wrapper, while the class name and purpose are stored
        // directly.
        this.viewWrapper = new ViewRef(view);
        // getCanonicalName returns null for anonymous and local classes, so viewClassName may be
        // null.
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.description = description;
    }

}
