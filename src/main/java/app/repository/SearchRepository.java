package app.repository;

import app.criteria.Country;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Searches the marketplace API for what a search could be filtered by.
 */
public interface SearchRepository {

    /**
     * Emits the AvailableFilters (categories, conditions, aspects) of a search with these
     * criteria in this country, within the category when requestOption names one.
     */
    Single searchDeals(List criteria, Country country, String requestOption);
}
