package controller;

import app.linkmatch.EbayItemLinkMatcher;

import mapping.EbayItemMapper;

import navigation.EbayNavigator;

/**
 * The marketplace-API plugin's view controller: the item-link matcher, the item mapper and the
 * navigator of one activity.
 */
public final class EbayViewController implements ViewController {
    private final EbayItemLinkMatcher linkMatcher;
    private final EbayItemMapper itemMapper;
    private final EbayNavigator navigator;

    public EbayViewController(EbayItemLinkMatcher linkMatcher, EbayItemMapper itemMapper, EbayNavigator navigator) {
        this.linkMatcher = linkMatcher;
        this.itemMapper = itemMapper;
        this.navigator = navigator;
    }
}
