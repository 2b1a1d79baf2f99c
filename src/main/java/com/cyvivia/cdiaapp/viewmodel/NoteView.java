/*
 * Wraps one note's JSON record and exposes read-only accessors for display, reading the held
 * object on every call so later edits to it show on the next read. A note counts as a file entry
 * when it carries a cdi_file_id key, and such entries report no checks even when a checks array is
 * present. Missing string keys come back as empty strings and missing flags as false.
 */
package com.cyvivia.cdiaapp.viewmodel;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteView {
    JSONObject jsonObject;

    public NoteView(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getData(){
        return jsonObject;
    }

    public String getUserName(){
        return jsonObject.optString("note_user");
    }

    public String getDate(){
        return jsonObject.optString("cdi_note_date");
    }

    /**
     * Adds "(Internal) " in front when the internal flag is true; for example, internal true and
     * note_txt "Ready" gives "(Internal) Ready".
     */
    public String getText(){
        return new StringBuilder()
                .append(jsonObject.optBoolean("internal") ? "(Internal) " : "")
                .append(jsonObject.optString("note_txt")).toString();
    }

    public boolean isHasChecks(){
        // The file test comes first, so a file note reports false here even though getChecks would
        // still list its checks.
        if(isFile()){
            return false;
        }
        JSONArray checks = jsonObject.optJSONArray("checks");
        if(checks == null){
            return false;
        }else{
            return checks.length() > 0;
        }
    }

    /**
     * Builds one line per check: a check mark, the checker, then the date in parentheses, each
     * line ending in a newline. For example, two checks give two lines, and a missing checks array
     * gives an empty string.
     */
    public String getChecks(){
        StringBuilder sb = new StringBuilder("");
        JSONArray checks = jsonObject.optJSONArray("checks");
        if(checks != null){
            for(int i =0; i < checks.length(); i++){
                JSONObject check = checks.optJSONObject(i);
                sb.appendCodePoint(0x2713);
                sb.append(" ");
                sb.append(check.optString("checked_by"));
                sb.append(" (");
                sb.append(check.optString("check_dt"));
                sb.append(" )");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public boolean isInternal(){
        return jsonObject.optBoolean("internal");
    }
    public boolean isStrikeout(){
        return jsonObject.optBoolean("strikeout");
    }

    public boolean isCheckedByMe(){
        return jsonObject.optBoolean("checked");
    }

    public boolean isFile(){
        return jsonObject.has("cdi_file_id");
    }
    public String getCdiFileId(){
        return jsonObject.optString("cdi_file_id");
    }
    public String getFileName(){
        return jsonObject.optString("file_name");
    }
    public String getTitle(){
        return jsonObject.optString("title");
    }
    public String getNoteId(){
        return jsonObject.optString("cdi_note_id");
    }
}
