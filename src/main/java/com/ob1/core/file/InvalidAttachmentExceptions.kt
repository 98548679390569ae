package com.ob1.core.file

/** FilesUploadManager.addFile: the picked file is larger than the requirements allow. */
class InvalidSizeException : Exception()

/** FilesUploadManager.addFile: the picked file's type is not among the required types. */
class InvalidTypeException : Exception()
