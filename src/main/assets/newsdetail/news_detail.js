// The article page's script: hands the page's taps and images to the app (window.newsdetail) and
// takes back the subscription state and the loaded image files.
var ASSETS = 'file:///android_asset/newsdetail/';

function weMedia() {
    window.newsdetail.detailMedia();
}

function onSubscription() {
    window.newsdetail.onSubscription();
}

function setSubscriptionStyle(subscribed) {
    var button = document.getElementById('subscription');
    if (button) {
        button.style.background = subscribed ? '#f3f3f3' : '#E73850';
        button.style.color = subscribed ? '#999999' : '#ffffff';
        document.getElementById('subscrLeftImg').src = ASSETS + (subscribed ? 'subscribe_ok.png' : 'subscribe_add.png');
        document.getElementById('subTxt').innerHTML = subscribed ? '已订阅' : '订阅';
    }
}

function contentImages() {
    return document.querySelectorAll('#detailContent img[data-cke-saved-src]');
}

function imageUrls() {
    var images = contentImages(), urls = [];
    for (var i = 0; i < images.length; i++) {
        urls.push(images[i].getAttribute('data-cke-saved-src'));
    }
    return urls;
}

// Asks the app to load the media portrait, the video cover and the body's images.
function checkImageLoad() {
    var ids = ['mediaPortrait', 'videoImage'];
    for (var i = 0; i < ids.length; i++) {
        var img = document.getElementById(ids[i]);
        if (img && img.getAttribute('data-cke-saved-src')) {
            window.newsdetail.checkImageLoadById(ids[i], img.getAttribute('data-cke-saved-src'));
        }
    }
    var urls = imageUrls();
    if (urls.length > 0) {
        window.newsdetail.checkImageLoadByList(urls);
    }
}

// A body image written with the address url shows the loaded file.
function setImage(url, file) {
    var images = contentImages();
    for (var i = 0; i < images.length; i++) {
        if (images[i].getAttribute('data-cke-saved-src') == url) {
            images[i].src = file;
        }
    }
}

function setImageById(id, file) {
    var img = document.getElementById(id);
    if (img) {
        img.src = file;
    }
}

// A tapped body image opens the article's images full screen at it.
document.addEventListener('click', function (event) {
    var images = contentImages();
    for (var i = 0; i < images.length; i++) {
        if (images[i] == event.target) {
            window.newsdetail.detailImageList(i, images[i].getAttribute('data-cke-saved-src'), imageUrls());
        }
    }
});
