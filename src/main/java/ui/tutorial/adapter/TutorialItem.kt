package ui.tutorial.adapter

import validation.ValidationResult

/**
 * One row of the API key list (TutorialAdapter): the stored key as its title and the key's test
 * result, which picks the row's status icon.
 */
data class TutorialItem(
    val title: String,
    val status: ValidationResult
)
