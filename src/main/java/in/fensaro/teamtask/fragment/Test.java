/*
 * A plain holder for one RequestBody and three multipart parts, each with a getter and setter.
 */
package in.fensaro.teamtask.fragment;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Test {
    RequestBody text;
    MultipartBody.Part name;
    MultipartBody.Part id;
    MultipartBody.Part pass;



    /**
     * This accessor pair reads and writes the field text.
     */
    public RequestBody getTt() {
        return text;
    }

    public void setTt(RequestBody tt) {
        this.text = tt;
    }

    public MultipartBody.Part getName() {
        return name;
    }

    public void setName(MultipartBody.Part name) {
        this.name = name;
    }

    public MultipartBody.Part getId() {
        return id;
    }

    public void setId(MultipartBody.Part id) {
        this.id = id;
    }

    public MultipartBody.Part getPass() {
        return pass;
    }

    public void setPass(MultipartBody.Part pass) {
        this.pass = pass;
    }

}
