// Stand-in for io.mattcarroll.hover.HoverMenu (the Hover floating-menu library), which is not
// served here. A menu is a list of sections, each with the tab view shown in the floating bubble
// and the content shown when the menu is expanded.
package io.mattcarroll.hover;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class HoverMenu {

    @NonNull
    public abstract String getId();

    public abstract int getSectionCount();

    @Nullable
    public abstract Section getSection(int index);

    @Nullable
    public abstract Section getSection(@NonNull SectionId sectionId);

    @NonNull
    public abstract List<Section> getSections();

    public static class Section {

        private final SectionId id;
        private final View tabView;
        private final Content content;

        public Section(@NonNull SectionId id, @NonNull View tabView, @NonNull Content content) {
            this.id = id;
            this.tabView = tabView;
            this.content = content;
        }

        @NonNull
        public SectionId getId() {
            return id;
        }

        @NonNull
        View getTabView() {
            return tabView;
        }

        @NonNull
        Content getContent() {
            return content;
        }
    }

    public static class SectionId {

        private final String id;

        public SectionId(@NonNull String id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SectionId && id.equals(((SectionId) o).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }
}
