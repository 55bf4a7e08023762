package ebayrepository;

import repository.Repository;

/**
 * The marketplace-API plugin's repository (SolnoVel.getRepository() looks it up in Koin).
 */
public final class EbayRepositoryFactory implements Repository {
}
