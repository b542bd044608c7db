/*
 * Creates files and directories under the external storage root and copies an InputStream into a
 * file there. Every name argument is appended as text to SDPath, which the constructor fixes once
 * with a trailing slash. writeFromInputStream calls createSDDir and then createFile.
 */
package com.dh.wlzn.mellavik.common.utils.user;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {


        private String SDPath;

        public String getSDPath()

        {

            return SDPath;

        }


        public FileUtils()

        {

            //获取当前外部存储设备的目录

            SDPath = Environment.getExternalStorageDirectory()+"/";

        }

        /**

         * 在SD卡上创建文件

         */

        public File createFile(String fileName)

        {

            File file= new File(SDPath+fileName);

            try

            {

                // Returns false for an existing file, which is then returned as is; an IOException
                // is only printed, and the File is still returned.
                file.createNewFile();

            }

            catch (IOException e)

            {

                e.printStackTrace();

            }

            return file;

        }


        /**

         * 在SD卡上创建目录

         */

        public File createSDDir(String dirName)

        {

            File dir= new
                    File(SDPath + dirName);

            // mkdir creates just the last level, so the parent must already exist; its result is
            // ignored, so the returned directory may not exist.
            dir.mkdir();

            return dir;

        }


        /**

         * 判断SD卡上的文件是否存在

         */

        public Boolean isFileExit(String fileName)

        {

            File file=new File(SDPath+fileName);

            return file.exists();

        }


        /**

         * 将一个InoutStream里面的数据写入到SD卡中

         */

        public File writeFromInputStream(String path,String fileName,InputStream input){

       File file=null;

       OutputStream output=null;

       // 4 << 10 = 4096 bytes per read.
       byte[]buffer=new byte[4<<10];

            try{
                // path and fileName are joined as plain text, so path needs its own trailing
                // slash: "dl/" and "a.apk" give SDPath + "dl/a.apk".
                createSDDir(path);
                file=createFile(path+fileName);
                output=new FileOutputStream(file);

                int size;
                while((size=input.read(buffer))!=-1){
                    output.write(buffer, 0, size);
                }
                output.flush();
            }catch(FileNotFoundException e){
                e.printStackTrace();
                // Removes the partly written file so a failed copy does not leave a truncated one.
                if (file != null) {
                    file.delete();
                }
                file = null;
            }catch(IOException e){
                e.printStackTrace();
                if (file != null) {
                    file.delete();
                }
                file = null;
            }finally{
                try
                {
                    if (output != null) {
                        output.close();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
       // Null is returned when the copy fails. The input stream is left open for
       // the caller.
       return file;
        }


}
