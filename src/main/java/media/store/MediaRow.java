package media.store;

/**
 * One row of media_table: a downloaded episode, with where its file lies on disk and where it came
 * from. Every column is NOT NULL; duration and size are integers, the rest text.
 */
public final class MediaRow {
    public final String id;
    public final String title;
    public final String description;
    public final String urlImage;
    public final String localPath;
    public final String remoteMediaUrl;
    public final String remoteDownloadUrl;
    public final String publicationDate;
    public final long duration;
    public final long size;

    public MediaRow(String id, String title, String description, String urlImage, String localPath,
                    String remoteMediaUrl, String remoteDownloadUrl, String publicationDate,
                    long duration, long size) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.urlImage = urlImage;
        this.localPath = localPath;
        this.remoteMediaUrl = remoteMediaUrl;
        this.remoteDownloadUrl = remoteDownloadUrl;
        this.publicationDate = publicationDate;
        this.duration = duration;
        this.size = size;
    }
}
