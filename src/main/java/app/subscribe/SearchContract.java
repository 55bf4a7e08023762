/*
 * Contract of the search screen's presenter: click handlers, the included and excluded keyword
 * lists, and checks of whether the current input is usable.
 */
package app.subscribe;

import java.util.List;

import mvp.BaseView;

import plugin.base.PluginConfig;

public interface SearchContract extends BaseView {

    void onExtraFilterClick(PluginConfig pluginConfig, String searchQuery);

    boolean hasSearchInput();

    void onCategoryClick(PluginConfig pluginConfig, String searchQuery);

    void onSubscribeClick();

    List getExcludedKeywords();

    void onUpdateClick();

    boolean isSearchValid();

    List getIncludedKeywords();

}
