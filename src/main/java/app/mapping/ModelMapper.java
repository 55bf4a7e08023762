/*
 * Contract for two-way mapping: merge writes model M onto stored D, and convert reads D back as M.
 */
package app.mapping;

public interface ModelMapper<M,D>{

    D merge(D realmEntity, M model);

    M convert(D realmEntity);
}
