package ui.textinput

/**
 * A text-input edit event; written from its one user, ThrowingAction, which only casts to it (no
 * member is called).
 */
interface EditEvent
