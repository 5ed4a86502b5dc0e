package ads.cache;

/**
 * Equality and hash use only key. adTag and loadTime may differ between equal keys, and changing
 * them does not move an entry in a hash map.
 */
public class CacheKey {
    private String adTag;
    private String key;
    private long loadTime;

    public CacheKey(String str) {
        this.key = str;
    }

    public String getKey() {
        return this.key;
    }

    public void setLoadTime(long j) {
        this.loadTime = j;
    }

    public void setAdTag(String str) {
        this.adTag = str;
    }

    public String getAdTag() {
        return this.adTag;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        String str2 = this.key;
        String str3 = ((CacheKey) obj).key;
        if (str2 == null) {
            if (str3 != null) {
                return false;
            }
        } else if (!str2.equals(str3)) {
            return false;
        }
        return true;
    }


    /**
     * Consistent with equals. A null key hashes to 31, and a non-null key hashes to 31 plus the
     * string's hash.
     */
    public int hashCode() {
        String str = this.key;
        return 31 + (str == null ? 0 : str.hashCode());
    }
}
