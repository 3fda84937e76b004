package de.rallenia.dems.ged.editpolicy;

/**
 * Shared role keys for installing edit policies on edit parts.
 */
public interface IEditPolicyConstants {

    /**
     * Role for the edit policy responsible for splitting a connection
     */
    String SPLIT_CONNECTION_ROLE = "split connection role";
}
