package media.store;

import java.util.ArrayList;

import oi.u_2;

/**
 * deleteByIds expects String elements; the implementation casts each to String.
 */
public interface MediaDao {
    // Guardar nueva media
    void insert(MediaRow mediaRow);

    // Obtener todas las medias como Flujo
    u_2 observeAll();

    // Eliminar media por ID
    void delete(MediaRow mediaRow);

    // Eliminar por lista de IDs
    void deleteByIds(ArrayList idsToDelete);
}
