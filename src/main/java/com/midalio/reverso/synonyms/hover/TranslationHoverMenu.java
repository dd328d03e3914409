/*
 * Provides a hover menu with exactly one section, made of a plain view with the floater background
 * as its tab and a TranslationHoverContent as its panel, both built once in the constructor. Every
 * lookup returns that same section, whether by index 0, by its id, or as a one-element list.
 */
package com.midalio.reverso.synonyms.hover;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midalio.reverso.synonyms.R;

import io.mattcarroll.hover.Content;
import io.mattcarroll.hover.HoverMenu;
import io.mattcarroll.hover.HoverView;

import java.util.Collections;
import java.util.List;

/**
 * Static menu in which the section is never customized.
 */
public class TranslationHoverMenu extends HoverMenu {

    public Section section;
    public Context context;
    public HoverView hoverView;

    public TranslationHoverMenu(Context context , HoverView hoverView) {
        this.hoverView = hoverView;
        this.context = context;

        // The single section managed by this menu.
        View sectionView = createSectionView();
        Content sectionContent = createContent();
        // getSection(SectionId) matches against this id "1". Any other id, or any index other than
        // 0, gets null.
        section = new Section(new SectionId("1"), sectionView, sectionContent);
    }

    public final Content createContent() {
       // The hover view is passed through so the content can collapse it and change its window
       // alpha.
       return new TranslationHoverContent(context,hoverView);

    }

    public final View createSectionView() {
        View view = new View(context);
        view.setBackgroundResource(R.drawable.floater_background);
        return  view;
    }


    @NonNull
    @Override
    public String getId() {
        return "singlesectionmenu";
    }

    @Override
    public int getSectionCount() {

        return 1;
    }

    @Nullable
    @Override
    public Section getSection(int index) {

        Section s =   (index == 0) ? section : null;
        return  s;
    }

    @Nullable
    @Override
    public Section getSection(@NonNull SectionId sectionId) {
        Section s =   sectionId.equals(section.getId()) ? section : null;
        return s;
    }

    @NonNull
    @Override
    public List<Section> getSections() {
        return Collections.singletonList(section);
    }
}
