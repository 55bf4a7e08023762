package app.filter6

/** What the API filter list (FilterAdapter) does when a filter row is tapped: it gets the row's item. */
typealias MapClick = (FilterItem) -> Unit
