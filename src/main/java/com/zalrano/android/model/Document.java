package com.zalrano.android.model;

public class Document{

    private String name;
    private String created_at;
    private Link link;
    private Link file;

    public Document(String name, String created_at, Link link, Link file) {
        this.name = name;
        this.created_at = created_at;
        this.link = link;
        this.file = file;
    }

    public Document() {
        this.name = null;
        this.created_at = null;
        this.link = null;
        this.file = null;
    }

    /**
     * Each field goes on its own line. The local names shadow the fields.
     */
    @Override
    public String toString() {

        String name       = "name:"+this.name+"\n";
        String created_at = "created_at:"+this.created_at+"\n";
        String link       = "link:"+this.link+"\n";
        String file       = "file:"+this.file+"\n";
        return name+created_at+link+file;
    }

    /**
     * Returns true only for another Document whose four fields are all equal, two null fields
     * counting as equal. A failed cast throws inside the try. The exception is printed and false
     * is returned.
     */
    @Override
    public boolean equals(Object _document){
        boolean b = false;
        try {
            Document document = (Document) _document;

            b = same(this.name, document.getName()) && same(this.created_at, document.getCreated_at()) &&
                    same(this.link, document.getLink()) && same(this.file, document.getFile());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return b;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Built from the name and creation date, which equal documents share.
     */
    @Override
    public int hashCode() {
        return 31 * (name == null ? 0 : name.hashCode()) + (created_at == null ? 0 : created_at.hashCode());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public Link getFile() {
        return file;
    }

    public void setFile(Link file) {
        this.file = file;
    }
}
