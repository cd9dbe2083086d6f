package media.store;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * deleteByIds binds each id as text.
 */
public interface MediaDao {
    // Guardar nueva media
    void insert(MediaRow mediaRow);

    // Obtener todas las medias como Flujo
    Flow<List<MediaRow>> observeAll();

    // Eliminar media por ID
    void delete(MediaRow mediaRow);

    // Eliminar por lista de IDs
    void deleteByIds(List<String> idsToDelete);
}
